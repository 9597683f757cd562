/*
 * Converts locally stored map lines and model courses from JSON lists of latitude/longitude
 * objects to JSON lists of [longitude, latitude] arrays, then deletes landmark type categories and
 * unused user data. onCreate first sends a user with no app token to the login screen. Otherwise
 * it runs migrate on an io thread through an Observable and reports progress on a four-step bar.
 * On completion it opens HomeActivity and finishes. On error it shows a toast, logs, and stays on
 * this screen.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.LocalCommonDataRepository
import jp.co.cymefen.data.repository.LocalUserDataRepository
import jp.co.cymefen.util.CollectionUtils
import timber.log.Timber
import java.io.Serializable

class EgaliteToAndesOptimizationActivity : CymefenBaseAppCompatActivity() {

    /**
     * Both repositories are filled by the inject call in onCreate, so they must not be read before
     * it.
     */
    lateinit var localCommonDataRepo: LocalCommonDataRepository
    lateinit var localUserDataRepo: LocalUserDataRepository

    val gson: Gson = Gson()

    /**
     * Shape of one point in the older stored format, which Gson fills from objects with latitude
     * and longitude fields.
     */
    internal class Coord(val latitude: Double, val longitude: Double) : Serializable {

        // Longitude comes first, e.g. latitude 35.6 and longitude 139.7 become [139.7, 35.6].
        fun toDoubleArray(): DoubleArray {
            return doubleArrayOf(longitude, latitude)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as CymefenApp).getAppComponent().inject(this)

        setContentView(R.layout.activity_egalite_to_andes_optimization)

        // ログアウト状態→ログイン画面へ
        if (TextUtils.isEmpty(localUserDataRepo.getAppToken())) {
            localUserDataRepo.migrateLoginStatus()
            LoginActivity.startEgaliteToAndes(this)
            finish()
            return
        }

        // Max 4 matches the steps: 1 here, then 2, 3 and 4 after each step inside migrate.
        findViewById<ProgressBar>(ViewIds.progress).setMax(4)
        findViewById<ProgressBar>(ViewIds.progress).setProgress(1)

        // migrate runs synchronously inside the emitter, so any exception ends the stream with
        // onError and skips onNext and onComplete.
        val observable = Observable.create<Boolean> { e ->
            try {
                migrate()
            } catch (ex: Exception) {
                e.onError(ex)
                return@create
            }

            e.onNext(true)
            e.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        observable.subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            // The error is only shown and logged; there is no retry and no navigation.
            override fun onError(e: Throwable) {
                RepositoryErrorBundle.showToast(this@EgaliteToAndesOptimizationActivity, e)
                Timber.e(e)
            }

            override fun onNext(value: Boolean) {}

            override fun onComplete() {
                goHomeAndFinish()
            }
        })
    }

    private fun goHomeAndFinish() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun migrate() {
        migrateDbMapLine()
        findViewById<ProgressBar>(ViewIds.progress).setProgress(2)
        migrateDbModelCourse()
        findViewById<ProgressBar>(ViewIds.progress).setProgress(3)
        migrateSharedPreference()
        findViewById<ProgressBar>(ViewIds.progress).setProgress(4)
    }

    /**
     * Rewrites the points JSON of every stored map line and saves all of them back in one call.
     */
    private fun migrateDbMapLine() {
        val lines = localCommonDataRepo.getMapLines()
        if (CollectionUtils.isEmpty(lines)) {
            return
        }

        val newLines = lines.map {
            try {
                val coordsType = object : TypeToken<List<Coord>>() {}.type
                // Points already in array form do not parse as Coord objects, so the
                // JsonParseException catch keeps that entity as is and a rerun leaves converted
                // data unchanged.
                val coords = gson.fromJson<List<Coord>>(it.getPoints(), coordsType)
                if (CollectionUtils.isEmpty(coords)) {
                    // A null or empty parsed list leaves the entity untouched.
                    return@map it
                }
                val newCoords = coords.map {
                    it.toDoubleArray()
                }
                it.setPoints(gson.toJson(newCoords))
            } catch (e: JsonParseException) {
                // migrate済み
            }
            return@map it
        }

        // Unchanged entities are written back too, so the list passed here has the same size as
        // the list read.
        localCommonDataRepo.insertOrReplaceInTxMapLines(newLines)
    }

    /**
     * Same conversion and save pattern as migrateDbMapLine, applied to model courses.
     */
    private fun migrateDbModelCourse() {
        val dbModelCourses = localCommonDataRepo.getDbModelCourses()
        if (CollectionUtils.isEmpty(dbModelCourses)) {
            return
        }

        val newDbModelCourses = dbModelCourses.map {
            try {
                val coordsType = object : TypeToken<List<Coord>>() {}.type
                val coords = gson.fromJson<List<Coord>>(it.getPoints(), coordsType)
                if (CollectionUtils.isEmpty(coords)) {
                    return@map it
                }
                val newCoords = coords.map {
                    it.toDoubleArray()
                }
                it.setPoints(gson.toJson(newCoords))
            } catch (e: JsonParseException) {
                // migrate済み
            }
            return@map it
        }

        localCommonDataRepo.insertOrReplaceInTxDbModelCourses(newDbModelCourses)
    }

    /**
     * Removes data through both repositories.
     */
    private fun migrateSharedPreference() {
        localCommonDataRepo.deleteAllDbLandmarkTypeCategories()
        localUserDataRepo.deleteUnUsedDataFromAndes()
    }

    companion object {

        /**
         * The calling activity is finished, so the migration screen replaces it.
         */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EgaliteToAndesOptimizationActivity::class.java))
            activity.finish()
        }
    }
}
