package sequences

/**
 * A sequence whose first value comes from [source] and each next value from [transform]
 * applied to the previous one. It ends at the first null value.
 * The values are evaluated lazily, and the sequence is potentially infinite.
 */
internal class GeneratedSequence<T : Any>(
    private val source: () -> T?,
    private val transform: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratedIterator()

    private inner class GeneratedIterator : Iterator<T> {
        private var current: T? = null
        private var state = -2 // -1 for computed, 0 for end, 1 for next element, -2 for before first element

        private fun computeNext() {
            // transform only runs once state is -1, which next() sets right after returning a
            // non-null value, so current is non-null here.
            current = if (state == -2) source() else transform(current!!)
            // Once state is 0 it never changes again, so source and transform are not called after
            // the first null.
            state = if (current == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) computeNext()
            if (state == 0) throw NoSuchElementException()
            // Setting state to -1 makes the next hasNext() or next() compute the following value;
            // repeated hasNext() calls do not advance.
            return current!!.also { state = -1 }
        }
    }
}
