package com.cb.router.service.store

/**
 * Told how a store dialog ended; its members come with the store module.
 */
interface IStoreCallback
