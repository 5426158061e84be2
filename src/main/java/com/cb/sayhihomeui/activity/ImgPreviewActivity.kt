/*
 * Shows a swipeable pager over the album list passed in the intent, one page per item, with a
 * counter of the shown position. Each page holds both a photo view and a video player, and binding
 * shows the one that fits the item, then either sets up the player or loads the image. The shared
 * video manager is paused on every page change and on pause, and all its players are released on
 * destroy, so a video left running on one page stops when another is selected. The companion's
 * handlers act on the activity passed to them; onDownloadClick reads items and pager from it.
 */
package com.cb.sayhihomeui.activity

import app.ui.clicks.ClickDispatcher
import app.handlers.NavClickListener
import app.ui.listener.RouterClickListener
import app.ui.listener.TrackingClickListener
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cb.base.BaseActivity
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.databinding.ItemImgPreviewListBinding
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AlbumVideoBean
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import imageloader.ImageLoader
import ui.BaseView

/**
 * The album pager (extras "list" of AlbumVideoBean and "position"): photos, and videos played with the play
 * mark; back closes it, download saves the shown item.
 */
class ImgPreviewActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    /**
     * Empty until initView reads the extra; onDownloadClick indexes it with the pager's current
     * item.
     */
    var items: List<AlbumVideoBean> = emptyList()
    lateinit var pager: ViewPager2

    override fun getLayoutResId(): Int = R.layout.activity_img_preview

    @Suppress("UNCHECKED_CAST")
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra, or one of another type, gives an empty list, so the pager has no pages.
        items = intent.getSerializableExtra("list") as? List<AlbumVideoBean> ?: emptyList()
        pager = findViewById(R.id.view_pager)
        pager.adapter = PreviewAdapter()
        // Registered before setCurrentItem, so a jump to a later start position already reaches
        // onPageSelected.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pauses whatever the shared manager is playing before the counter is set; for
                // example, position 2 of 10 items reads "3/10".
                GSYVideoManager.onPause()
                findViewById<TextView>(R.id.tv_index).text = "${position + 1}/${items.size}"
            }
        })
        // false skips the smooth scroll, so the pager lands directly on the tapped item; an absent
        // extra starts at 0.
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)
        // Opened at the first item, setCurrentItem selects no page: the counter is set here too.
        findViewById<TextView>(R.id.tv_index).text = "${pager.currentItem + 1}/${items.size}"
        findViewById<View>(R.id.iv_back).setOnClickListener(ClickDispatcher(this, 0))
        findViewById<View>(R.id.tv_download).setOnClickListener(TrackingClickListener(this, 1))
    }

    override fun initData() {
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the screen leaves the foreground, not only on a page change.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared manager's players once the screen is gone.
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Inner, so it reads the activity's items; each page is one item.
     */
    inner class PreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemImgPreviewListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The binding is kept as the root's tag, so onBindViewHolder and onPreviewClick can
            // get it back from a view.
            binding.root.tag = binding
            // An anonymous holder is enough, since everything the page needs lives in the tag's
            // binding.
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = holder.itemView.tag as ItemImgPreviewListBinding
            val item = items[position]
            // All three visibilities are set on every bind, because a recycled page may have shown
            // the other kind of item.
            binding.photoView.visibility = if (item.isVideo()) View.GONE else View.VISIBLE
            binding.videoPlayerMain.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
            binding.ivPlay.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
            if (item.isVideo()) {
                // Tags the player with this screen and the page's position; build only configures
                // it, and playback starts later through startPlayLogic.
                GSYVideoOptionBuilder().setUrl(item.url).setPlayTag("ImgPreview").setPlayPosition(position)
                    .build(binding.videoPlayerMain)
                binding.ivPlay.setOnClickListener(RouterClickListener(this@ImgPreviewActivity, 3))
            } else {
                ImageLoader.load(this@ImgPreviewActivity, item.url, binding.photoView, R.drawable.shape_placeholder)
                binding.photoView.setOnClickListener(NavClickListener(this@ImgPreviewActivity, 3))
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, list: ArrayList<AlbumVideoBean>, position: Int) {
            // The list is an ArrayList, so it can go into the intent as a Serializable extra that
            // initView reads back.
            context.startActivity(Intent(context, ImgPreviewActivity::class.java).putExtra("list", list).putExtra("position", position))
        }

        @JvmStatic
        fun onBackClick(activity: ImgPreviewActivity, view: View) {
            activity.finish()
        }

        /** A tap on a photo closes the preview. */
        @JvmStatic
        fun onViewClicked(activity: ImgPreviewActivity, view: View) {
            activity.finish()
        }

        /** The play mark plays the video of its page. */
        @JvmStatic
        fun onPreviewClick(activity: ImgPreviewActivity, view: View) {
            // The play mark's parent is taken to be the page's root, whose tag holds the binding
            // set in onCreateViewHolder, so the mark must be a direct child of that root.
            val binding = (view.parent as View).tag as ItemImgPreviewListBinding
            // Hides the mark, then starts the player on the same page.
            view.visibility = View.GONE
            binding.videoPlayerMain.startPlayLogic()
        }

        /** Saves the shown photo or video into the app's pictures through the download manager. */
        @JvmStatic
        fun onDownloadClick(activity: ImgPreviewActivity, view: View) {
            // Returns without doing anything when the list is empty or the index is out of range.
            val url = activity.items.getOrNull(activity.pager.currentItem)?.url ?: return
            val uri = Uri.parse(url)
            // The file lands in the app's external Pictures directory and is named after the URL's
            // last path segment.
            val request = DownloadManager.Request(uri)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_PICTURES, uri.lastPathSegment)
            (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            // The toast reports only that the request was queued; the download itself is left to
            // the download manager.
            Toast.makeText(activity, R.string.str_download_start, Toast.LENGTH_SHORT).show()
        }
    }
}
