package com.net.httpworker.entity

/**
 * One page of the VIP benefit banner: its image, background, title and introduction (string resources).
 */
class VipBannerDataBean(p: Int, rid: Int, str: Int, val tag: Int, subTitle: Int) {
    val imageRes: Int? = p
    val imageResBg: Int? = rid
    val intTitle: Int? = str
    val mTag: Int? = subTitle
}
