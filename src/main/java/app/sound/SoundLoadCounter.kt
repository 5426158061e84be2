package app.sound

import android.media.SoundPool
import com.opensource.svgaplayer.proto.MovieEntity
import kotlin.jvm.internal.Ref

/**
 * Counts loaded sounds and invokes [onAllLoaded] once as many sounds as the entity has audios are loaded.
 */
class SoundLoadCounter(
    val loadedCount: Ref.IntRef,
    val entity: MovieEntity,
    val onAllLoaded: () -> Unit
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, soundId: Int, status: Int) {
        // Failed loads count too, since status is not checked. With zero audios, the first
        // completion already meets the check.
        loadedCount.element++
        if (loadedCount.element >= entity.audios.size) {
            onAllLoaded.invoke()
        }
    }
}
