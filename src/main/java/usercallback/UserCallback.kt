/*
 * Receives a looked-up user, or null when there is none.
 */
package usercallback

import usermodel.UserEntity

interface UserCallback {
    fun onCompleted(user: UserEntity?)
}
