package com.net.httpworker.entity

/**
 * One gender a match can look for: its name, its picture and whether it is the chosen one.
 */
class GenderSelectionEntity(val desc: String, val img: Int, var isSelected: Boolean)
