package ui

/**
 * Marker for the views that presenters are attached to.
 */
interface BaseView
