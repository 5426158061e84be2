package com.cb.router.service.store

import charge.ChargeListener

/**
 * Told how a store dialog ended: a product chosen for payment (goCharge), or the dialog closed (closeDialog).
 */
interface IStoreCallback : ChargeListener
