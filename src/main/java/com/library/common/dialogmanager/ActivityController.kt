package com.library.common.dialogmanager

/**
 * A screen that shows the dialogs the DialogManager queues for it.
 */
interface ActivityController
