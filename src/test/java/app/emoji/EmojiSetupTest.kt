package app.emoji

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.startup.InitializationProvider
import io.belvinor.uufriends.AppTestBase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class EmojiSetupTest : AppTestBase() {

    @Test
    fun theStartInstallsEmojiCompat() {
        // the host creates the manifest's startup provider as the process starts
        Robolectric.setupContentProvider(InitializationProvider::class.java, "io.belvinor.uufriends.androidx-startup")
        // get() throws while nothing has called EmojiCompat.init
        assertTrue(EmojiCompat.get().loadState != EmojiCompat.LOAD_STATE_DEFAULT)
    }

    @Test
    fun aDownloadWhoseMd5DiffersFailsTheLoad() {
        val app = RuntimeEnvironment.getApplication()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("not the font"))
            val md5 = "0123456789abcdef0123456789abcdef"
            val done = CountDownLatch(1)
            var failure: Throwable? = null
            EmojiMetadataLoader(app, EmojiFile(server.url("/emoji.ttf").toString(), md5))
                .load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                    override fun onLoaded(metadataRepo: MetadataRepo) = done.countDown()
                    override fun onFailed(throwable: Throwable?) {
                        failure = throwable
                        done.countDown()
                    }
                })
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertEquals("/emoji.ttf", server.takeRequest().path)
            assertEquals("emoji file md5 mismatch", failure?.message)
            assertEquals("not the font", File(app.cacheDir, md5).readText())
        }
    }
}
