package com.cb.rtm.im.entity.custom

/** The official account's VIP offer. */
class OfficialVipMessage
