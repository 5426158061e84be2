/*
 * Banner page holder that copies its Int constructor arguments into nullable vals; title is
 * exposed as intTitle, and tag stays a non-null Int.
 */
package com.net.httpworker.entity

/**
 * One page of the VIP benefit banner: its image, background, title and introduction (string resources).
 */
class VipBannerDataBean(imageRes: Int, imageResBg: Int, title: Int, val tag: Int, subTitle: Int) {
    val imageRes: Int? = imageRes
    val imageResBg: Int? = imageResBg
    val intTitle: Int? = title
    val subTitle: Int? = subTitle
}
