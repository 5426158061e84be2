/*
 * A holder of a program name that stays null until set; it has no logic.
 */
package com.cb.rtm.im.entity.custom

class ProgramMessage {
    var programName: String? = null
}
