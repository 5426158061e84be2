package y3

import com.cb.sayhihomeui.adapter.CountryAdapter

/**
 * The country tabs' listener: holds the fragment whose onItemSelected a tap on a tab calls.
 */
class HotFragmentClickListener<T>(@JvmField val fragment: T) : CountryAdapter.OnItemClickListener
