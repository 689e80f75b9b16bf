/*
 * Persists the watch's pulse settings in one Preferences DataStore and exposes them as a single
 * flow of PulseSettings snapshots. Reads go through the settings flow, which fills in defaults for
 * missing keys and clamps amplitude. Each setter runs its own edit transaction that writes one
 * key, after which the flow emits a fresh snapshot. Enum-like values are stored as their storageId
 * strings and read back through fromStorage.
 */
package com.norveren.pulsetime.wear.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeSystem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every repository instance shares the same DataStore for this file name.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "pulse_settings")

class PulseSettingsRepository(private val context: Context) {
    // The string names are the on-disk keys, so renaming one makes previously saved values
    // unreadable.
    private val ampKey = floatPreferencesKey("amplitude_scale")
    private val precisionKey = booleanPreferencesKey("precision_enabled")
    private val trainingKey = booleanPreferencesKey("training_complete")
    private val firstRunKey = booleanPreferencesKey("first_run_complete")
    private val timeSystemKey = stringPreferencesKey("time_system")
    private val layeredHapticsKey = booleanPreferencesKey("layered_haptics")
    private val playbackSpeedKey = stringPreferencesKey("playback_speed")

    // Absent keys fall back to amplitude 1, layered haptics on and other flags off. Amplitude is
    // clamped again on read, so a stored 0.1 reads as 0.3.
    val settings: Flow<PulseSettings> = context.dataStore.data.map { prefs ->
        PulseSettings(
            amplitudeScale = (prefs[ampKey] ?: 1f).coerceIn(0.3f, 1f),
            precisionEnabled = prefs[precisionKey] ?: false,
            trainingComplete = prefs[trainingKey] ?: false,
            firstRunComplete = prefs[firstRunKey] ?: false,
            timeSystem = TimeSystem.fromStorage(prefs[timeSystemKey]),
            layeredHaptics = prefs[layeredHapticsKey] ?: true,
            playbackSpeed = PlaybackSpeed.fromStorage(prefs[playbackSpeedKey])
        )
    }

    // Clamped before writing, so 1.5 is stored as 1.0.
    suspend fun setAmplitudeScale(scale: Float) {
        context.dataStore.edit { prefs ->
            prefs[ampKey] = scale.coerceIn(0.3f, 1f)
        }
    }

    suspend fun setPrecisionEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[precisionKey] = enabled
        }
    }

    suspend fun setTrainingComplete(complete: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[trainingKey] = complete
        }
    }

    suspend fun setFirstRunComplete(complete: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[firstRunKey] = complete
        }
    }

    // Only the storageId is written, so reading it back relies on fromStorage recognising that
    // string.
    suspend fun setTimeSystem(system: TimeSystem) {
        context.dataStore.edit { prefs ->
            prefs[timeSystemKey] = system.storageId
        }
    }

    suspend fun setLayeredHaptics(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[layeredHapticsKey] = enabled
        }
    }

    suspend fun setPlaybackSpeed(speed: PlaybackSpeed) {
        context.dataStore.edit { prefs ->
            prefs[playbackSpeedKey] = speed.storageId
        }
    }
}
