/*
 * Handles a habit row's action click: active habits open their options and inactive ones are
 * unarchived, both by id.
 */
package app.habits.manage

import android.view.View

class ActionClickListener(private val entity: ManageHabitViewEntity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if(entity.isActive){
            entity.openOptions(entity.id)
        }else {
            entity.unarchiveAction(entity.id)
        }

    }

}
