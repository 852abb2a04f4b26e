/*
 * Keeps a list of Birthday records as one JSON string under a single preferences key. Each public
 * operation reloads the whole list, changes it in memory and writes the whole list back, so
 * nothing is cached between calls.
 */
package app.alarm

import android.text.TextUtils
import app.feature.clock.reminder.alarm.birthday.model.Birthday
import app.util.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object BirthdayStore {
    @JvmStatic
    fun loadBirthdays(): ArrayList<Birthday> {
        val data = PrefsHelper.getString("ddnz_birthday")
        if (TextUtils.isEmpty(data)) {
            return ArrayList<Birthday>()
        }
        // The TypeToken carries the generic element type, so Gson builds Birthday objects instead
        // of untyped maps.
        val type: Type = object : TypeToken<List<Birthday>>() {}.getType()
        return Gson().fromJson<Any>(data, type) as ArrayList<Birthday>
    }

    /**
     * An empty list is stored as an empty string, which loadBirthdays turns back into an empty
     * list.
     */
    private fun saveBirthdays(birthdays: List<Birthday>) {
        if (birthdays.isEmpty()) {
            PrefsHelper.putString("ddnz_birthday", "")
            return
        }
        PrefsHelper.putString("ddnz_birthday", Gson().toJson(birthdays))
    }


    /**
     * Removes every stored entry with the same id, then appends the item. Re-adding an existing id
     * therefore moves it to the end, e.g. ids 1,2,3 become 1,3,2.
     */
    fun addBirthday(item: Birthday) {
        val birthdays = loadBirthdays()
        run {
            val it = birthdays.iterator()
            while (it.hasNext()) {
                val m = it.next()
                if (m.id == item.id) {
                    it.remove()
                }
            }
        }
        birthdays.add(item)
        saveBirthdays(birthdays)
    }

    /**
     * Copies seven fields onto each entry whose id matches. If no id matches, the list is saved
     * unchanged and the item is not added.
     */
    fun updateBirthday(item: Birthday) {
        val birthdays = loadBirthdays()
        run {
            val it = birthdays.iterator()
            while (it.hasNext()) {
                val m = it.next()
                if (m.id == item.id) {
                    m.name = item.name
                    m.nickname = item.nickname
                    m.day = item.day
                    m.month = item.month
                    m.year = item.year
                    m.note = item.note
                    m.remind = item.remind
                }
            }
        }
        saveBirthdays(birthdays)
    }

    fun clearBirthdays() {
        val birthdays = loadBirthdays()
        run {
            val it = birthdays.iterator()
            while (it.hasNext()) {
                val m = it.next()
                it.remove()
            }
        }
        saveBirthdays(birthdays)
    }

    /**
     * Returns the first entry with this id from a fresh load.
     */
    fun findBirthday(id: Int): Birthday? {
        run {
            val it = loadBirthdays().iterator()
            while (it.hasNext()) {
                val t = it.next()
                if (t.id == id) {
                    return t
                }
            }
        }
        return null
    }

    /**
     * Entries are matched by id alone, so the other fields of the item do not matter.
     */
    fun removeBirthday(item: Birthday) {
        val birthdays = loadBirthdays()
        run {
            val it = birthdays.iterator()
            while (it.hasNext()) {
                val m = it.next()
                if (m.id == item.id) {
                    it.remove()
                }
            }
        }
        saveBirthdays(birthdays)
    }

}
