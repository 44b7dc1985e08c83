/*
 * Checks that emoji support starts with the process and that a failed font download is retried.
 * The startup test creates the androidx startup provider and expects EmojiCompat to have left its
 * default load state. Each download test first serves a failing response from MockWebServer and
 * expects the load to fail with a given message. It then serves the valid font and expects the
 * next load to succeed with a fresh request.
 */
package app.emoji

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.startup.InitializationProvider
import io.belvinor.uufriends.AppTestBase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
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

    /**
     * Runs one load and blocks until the loader calls back, returning the failure, or null on
     * success. No callback within 10 s fails the test.
     */
    private fun load(emojiFile: EmojiFile): Throwable? {
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        EmojiMetadataLoader(RuntimeEnvironment.getApplication(), emojiFile)
            .load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) = done.countDown()
                override fun onFailed(throwable: Throwable?) {
                    failure = throwable
                    done.countDown()
                }
            })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return failure
    }

    // the smallest font with emoji metadata: one 'meta' table whose 'Emji' map holds an empty list
    private val font = ByteBuffer.allocate(68)
        .putInt(0x00010000).putShort(1).put(ByteArray(6))
        .put("meta".toByteArray()).putInt(0).putInt(28).putInt(40)
        .putInt(1).putInt(0).putInt(0).putInt(1)
        .put("Emji".toByteArray()).putInt(28).putInt(12)
        .order(ByteOrder.LITTLE_ENDIAN).putInt(8).putShort(4).putShort(4).putInt(4)
        .array()

    @Test
    fun aDownloadWhoseMd5DiffersFailsTheLoadAndIsDownloadedAgain() =
        failedDownloadIsDownloadedAgain(MockResponse().setBody("not the font"), "emoji file md5 mismatch")

    @Test
    fun aDownloadWhoseConnectionDropsFailsTheLoadAndIsDownloadedAgain() = failedDownloadIsDownloadedAgain(
        MockResponse().setBody(Buffer().write(font)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY),
        "unexpected end of stream"
    )

    private fun failedDownloadIsDownloadedAgain(failing: MockResponse, message: String) {
        // The expected md5 in lowercase hex. BigInteger drops leading zeros and padStart restores
        // them: a digest starting with byte 0x0f gives 31 digits and gets one '0' prepended.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(font)).toString(16).padStart(32, '0')
        MockWebServer().use { server ->
            val emojiFile = EmojiFile(server.url("/emoji.ttf").toString(), md5)
            server.enqueue(failing)
            assertEquals(message, load(emojiFile)?.message)
            // Confirms the failing load requested the file's path.
            assertEquals("/emoji.ttf", server.takeRequest().path)

            // the next start downloads again and loads the font
            server.enqueue(MockResponse().setBody(Buffer().write(font)))
            assertNull(load(emojiFile))
            // A fresh request shows the retry downloads again rather than reusing the failed
            // result.
            assertEquals("/emoji.ttf", server.takeRequest().path)
        }
    }
}
