/*
 * Copies a collection into an array by walking its iterator. The collection's size only sets the
 * starting array length: the result is trimmed if the iterator ends early, or grown by
 * finishToArray (which asks newCapacity for each larger size) if it has more. toArray always
 * builds a new array, while toArrayTyped reuses the caller's array when it is big enough and
 * otherwise makes one with the same component type. The same singleton also implements several
 * listener interfaces with empty bodies, and holds a shared empty array and an attribute index
 * table.
 */
package app.collection

import android.view.View
import com.appsflyer.AppsFlyerConversionListener
import com.ralvalor.metronome.R
import events.EventSource
import g0.b0_2
import ads.wt0
import k4.na_2
import p4.e1_2
import p4.g1_2

object CollectionArrays : b0_2, wt0, AppsFlyerConversionListener, e1_2, EventSource.Listener {

    override fun a(): Any? {
        g1_2.b
        return na_2.q.a().m()
    }

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        // The size is only a first guess; the iterator decides how many elements end up in the
        // result.
        val size = collection.size
        if (size != 0) {
            val it = collection.iterator()
            // A non-zero size with an iterator that is already empty falls through to EMPTY_ARRAY.
            if (it.hasNext()) {
                val r = arrayOfNulls<Any>(size)
                var i = 0
                while (true) {
                    r[i] = it.next()
                    i++
                    if (i >= r.size) {
                        // Example: size says 3 but the iterator gives 5; r is full at i = 3 while
                        // hasNext is still true, so finishToArray takes over.
                        return if (it.hasNext()) finishToArray(r, it) else r
                    }
                    if (!it.hasNext()) {
                        // The iterator ended early, e.g. size 4 but only 2 elements, so the result
                        // is trimmed to length 2.
                        return r.copyOf(i)
                    }
                }
            }
        }
        return EMPTY_ARRAY
    }

    @JvmStatic
    fun toArrayTyped(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val it = collection.iterator()
            if (it.hasNext()) {
                // A new array keeps the runtime component type of the given one.
                @Suppress("UNCHECKED_CAST")
                val r = if (size <= array.size) array else
                    java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                var i = 0
                while (true) {
                    r[i] = it.next()
                    i++
                    if (i >= r.size) {
                        return if (it.hasNext()) finishToArray(r, it) else r
                    }
                    if (!it.hasNext()) {
                        // Only reached with i below r.size, so the slot after the last element
                        // exists and the caller can find the end there.
                        if (array === r) {
                            r[i] = null // null-terminate
                            return r
                        }
                        return r.copyOf(i)
                    }
                }
            }
        }
        // Nothing was copied, so a null in slot 0 tells the caller its array holds no elements; a
        // zero-length array is returned untouched.
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    // Keeps filling a full array, growing it while the iterator has more elements.
    private fun finishToArray(r: Array<Any?>, it: Iterator<*>): Array<Any?> {
        var result = r
        var i = result.size
        while (true) {
            if (i >= result.size) {
                result = result.copyOf(newCapacity(i))
            }
            result[i] = it.next()
            i++
            if (!it.hasNext()) {
                // Example: r of length 3 grows to 5 at i = 3; with 4 elements it is trimmed to 4,
                // and with 5 it is returned as is.
                return if (i >= result.size) result else result.copyOf(i)
            }
        }
    }

    // About one and a half times the old size, capped just below Int.MAX_VALUE.
    private fun newCapacity(size: Int): Int {
        // Example: 3 gives 10 ushr 1 = 5. ushr reads an overflowed product as unsigned, so growth
        // stays correct until size*3+1 passes 2^32; after that newSize drops to size or below and
        // the cap branch applies.
        var newSize = (size * 3 + 1) ushr 1
        if (newSize <= size) {
            // Already at the cap, so no larger array can be made.
            if (size >= Int.MAX_VALUE - 2) {
                throw OutOfMemoryError()
            }
            newSize = Int.MAX_VALUE - 2
        }
        return newSize
    }

    override fun c(view: View?) {}

    override fun onEvent() {}

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}

    override fun onConversionDataFail(error: String?) {}

    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {}

    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    /**
     * Values read through this table are found by their position in it, so reordering entries
     * shifts every index.
     */
    @JvmField
    val recyclerViewAttrs = intArrayOf(
        // The first three are framework attributes.
        16842948,
        16842987,
        16842993,
        R.attr.fastScrollEnabled,
        R.attr.fastScrollHorizontalThumbDrawable,
        R.attr.fastScrollHorizontalTrackDrawable,
        R.attr.fastScrollVerticalThumbDrawable,
        R.attr.fastScrollVerticalTrackDrawable,
        R.attr.layoutManager,
        R.attr.reverseLayout,
        R.attr.spanCount,
        R.attr.stackFromEnd
    )
}
