package com.cb.rtm.im.entity.custom

/** The official account's payment campaign. */
class OfficialPayActivityMessage
