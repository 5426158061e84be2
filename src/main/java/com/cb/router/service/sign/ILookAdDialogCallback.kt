package com.cb.router.service.sign

/** The host of a "watch an ad" dialog of the sign service. */
interface ILookAdDialogCallback
