package billing

import com.android.billingclient.api.BillingClientStateListener

/**
 * The app's listener of the billing connection.
 */
interface BillingStateListener : BillingClientStateListener
