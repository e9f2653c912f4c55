/*
 * Splash screen that clears the app's notifications, then checks a version string from Firebase
 * Realtime Database each time it resumes. It either offers an update dialog or goes straight to
 * routing. gotoHome uses the shared timer field to open the login or main screen after a delay.
 * onPause cancels that timer, so routing happens only while the screen stays in front. Leaving and
 * coming back runs the check again.
 */
package com.jalmerix.app.screens.splash

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jalmerix.app.R
import com.jalmerix.app.screens.home.MainActivity
import com.jalmerix.app.screens.login.LoginActivity
import com.jalmerix.app.utils.Preferences
import java.util.Timer
import java.util.TimerTask

class SplashActivity : AppCompatActivity() {
    /**
     * Holds the one pending delayed route; gotoHome replaces it and onPause cancels it.
     */
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        clearAllNotifications()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just at creation, so the check and routing restart after each
        // return.
        checkAppVersionOnFirebase()
    }

    /** A pending route is dropped on leaving; the next resume checks and schedules it again. */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    private fun clearAllNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.cancelAll()
    }

    fun checkAppVersionOnFirebase() {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        // Reads the node once at "android_app_version" under the database root; each outcome ends
        // in gotoHome or showUpdateDialog.
        firebaseDatabase.getReference().child("android_app_version")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        val pInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
                        val version = pInfo.versionName
                        // A missing node gives null here, and the outer else then routes on
                        // without any comparison.
                        val firebaseVersion = if (dataSnapshot.value != null) dataSnapshot.value as String? else null
                        if(firebaseVersion != null) {
                            // A version the user already dismissed is not offered again
                            if (firebaseVersion.equals(Preferences.getString("dia_show")))
                                gotoHome()
                            else if (!firebaseVersion.equals(version)) {
                                showUpdateDialog(firebaseVersion)
                            } else
                                gotoHome()
                        }else
                            gotoHome()

                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        gotoHome()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // A failed or cancelled read does not block the user; it routes on as if there
                    // were nothing to compare.
                    gotoHome()
                }
            })
    }

    private fun showUpdateDialog(firebaseVersion: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage("There is a new version available at playstore. Please update the app.")
        builder.setPositiveButton("Update",
            DialogInterface.OnClickListener { dialog, which ->
                Preferences.saveValue("dia_show", firebaseVersion)
                if (dialog != null)
                    dialog.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
            })

        builder.setNegativeButton(
            "Not Now"
        ) { dialog, which ->
            Preferences.saveValue("dia_show", firebaseVersion)
            if (dialog != null)
                dialog.dismiss()
            gotoHome()
        }

        // Back or a tap outside goes on as well, without storing the version.
        builder.setOnCancelListener { gotoHome() }
        // Create the AlertDialog object and show it
        builder.create().show()
    }

    private fun gotoHome() {
        // Waits 2000 ms before routing, and runs on the timer's thread. One route is pending at
        // a time.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // An unset or false "is_login" sends the user to LoginActivity; true sends them to
                // MainActivity.
                val intent = if (!Preferences.getBoolean("is_login"))
                    Intent(this@SplashActivity, LoginActivity::class.java)
                else
                    Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                // Finishing takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish()
            }
        }, 2000)
    }
}
