/*
 * Serializable snapshot of PlanPostEditor's state, stored by onSaveInstanceState and read back in
 * the editor's init block, with Gson helpers to convert it to and from JSON.
 */
package jp.co.cymefen.domain.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Serializable
import java.util.ArrayList
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember

class PlanPostSaveInstance(
    @JvmField val plan: Plan,
    @JvmField val planMembers: ArrayList<PlanMember>,
    @JvmField val gears: ArrayList<Gear>,
    @JvmField val checkpoints: ArrayList<Checkpoint>,
    @JvmField val isDataLoaded: Boolean,
    @JvmField val isCheckPointUpdated: Boolean
) : Serializable {

    companion object {

        fun fromJson(json: String): PlanPostSaveInstance {
            return Gson().fromJson(json, PlanPostSaveInstance::class.java)
        }

        /**
         * Removes the image fields from the instance's own checkpoint objects before serializing,
         * so the instance passed in is changed as well.
         */
        fun toJson(instance: PlanPostSaveInstance): String {
            for (checkpoint in instance.checkpoints) {
                checkpoint.removeImageField()
            }
            return GsonBuilder().create().toJson(instance)
        }
    }
}
