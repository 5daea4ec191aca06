/*
 * Tests growth reporting under Robolectric: the passcode search against the local server, its
 * answer without consent or login, how GrowthOaidResolver stores an OAID, and which attribution
 * marks a channel user. Each test starts from wiped preferences and no user, so consent and login
 * exist only where a test sets them. Only the first test starts the local server.
 */
package com.lorretia.app.analysis

import android.os.Looper
import com.lorretia.app.LocalServer
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Growth reports: the passcode search against the growth address of the setting, and the rules the
 * attribution rests on (which stored OAID counts, who is a channel user).
 */
@RunWith(RobolectricTestRunner::class)
class GrowthTest {

    @Before
    fun setUp() {
        PreferenceUtils.clear()
        UserPrefs.clear()
    }

    @Test
    fun passcodeSearchAsksTheGrowthServerAndAnswersOnMain() {
        LocalServer.start()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        UserPrefs.saveUser(UserEntity(userId = 7, nickname = "n"))
        var answered = false
        // The value starts at -1 so that a null answer can be told apart from no answer.
        var result: Int? = -1
        GrowthEventManager.searchPasscode("no such passcode") {
            answered = true
            result = it
        }
        // The answer is delivered on the main looper, so the loop idles it and sleeps for up to 10
        // s of wall time.
        val deadline = System.currentTimeMillis() + 10_000
        while (!answered && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(answered)
        // A passcode the server does not know is answered with null.
        assertNull(result)
    }

    @Test
    fun passcodeSearchWaitsForConsentAndLogin() {
        val results = mutableListOf<Int?>()
        GrowthEventManager.searchPasscode("code") { results.add(it) }
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        GrowthEventManager.searchPasscode("code") { results.add(it) }
        // Without consent, and then with consent but no user, the callback still runs, at once and
        // with null; nothing is idled between the calls and the check.
        assertEquals(listOf<Int?>(null, null), results)
    }

    @Test
    fun oaidIsStoredHashedAndZeroIdsAreDropped() {
        // An all-zero OAID is not stored, so the hash stays empty.
        GrowthOaidResolver.saveRawOaid("00000000-0000-0000-0000-000000000000")
        assertEquals("", GrowthOaidResolver.currentMd5())
        // The value is stored trimmed as "abc" and its hash is recorded.
        GrowthOaidResolver.saveRawOaid(" abc ")
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GrowthOaidResolver.currentMd5())
        assertEquals("abc", GrowthOaidResolver.currentRaw())
        // A 32-character hex value is taken as a hash already. It is stored lowercased, and the
        // raw value keeps the earlier "abc".
        GrowthOaidResolver.saveRawOaid("0123456789ABCDEF0123456789ABCDEF")
        assertEquals("0123456789abcdef0123456789abcdef", GrowthOaidResolver.currentMd5())
        assertEquals("abc", GrowthOaidResolver.currentRaw())
    }

    @Test
    fun onlyANamedAttributionMakesAChannelUser() {
        // null falls back to naturalUser. " natural " is trimmed and is not a channel user, while
        // a named channel such as xhs is one.
        UserAttributionTypeManager.applyUserAttributionType(null)
        assertEquals("naturalUser", UserAttributionTypeManager.userAttributionCategory)
        UserAttributionTypeManager.applyUserAttributionType(" natural ")
        assertEquals(false, UserAttributionTypeManager.isChannelUser())
        UserAttributionTypeManager.applyUserAttributionType("xhs")
        assertEquals(true, UserAttributionTypeManager.isChannelUser())
    }
}
