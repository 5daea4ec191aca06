/*
 * Saves users with a given subscribeState and reads UserPrefs.isVip back. The @Before clear makes
 * each test start with no saved user, which the first test relies on.
 */
package com.lorretia.app.utils

import com.lorretia.app.http.entity.UserEntity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Membership is read from the saved user: only subscribeState NORMAL counts as VIP. */
@RunWith(RobolectricTestRunner::class)
class UserPrefsTest {

    @Before
    fun clearUser() = UserPrefs.clear()

    @Test
    fun noSavedUserIsNotVip() {
        assertFalse(UserPrefs.isVip)
        // With no user saved, isNotVip() must agree as the exact negation of isVip.
        assertTrue(UserPrefs.isNotVip())
    }

    @Test
    fun normalSubscriptionIsVip() {
        UserPrefs.saveUser(UserEntity(subscribeState = "NORMAL"))
        assertTrue(UserPrefs.isVip)
    }

    @Test
    fun expiredSubscriptionIsNotVip() {
        UserPrefs.saveUser(UserEntity(subscribeState = "EXPIRED"))
        assertFalse(UserPrefs.isVip)
    }
}
