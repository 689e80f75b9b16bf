package com.norveren.pulsetime.mobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the shared instance, so the root is the themed CompanionApp.
        setContent(
            content = `ComposableSingletonsMainActivityKt`.`lambda-2`,
        )
    }
}
