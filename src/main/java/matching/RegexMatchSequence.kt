/*
 * Lazily yields the index ranges between successive matches. The iterator caches one pending range
 * with a state flag (-1 not yet computed, 1 range ready, 0 finished), so hasNext and next may be
 * called in any order and computeNext runs once per element.
 */
package matching

/**
 * Splits [input] into the ranges between the matches that [matcher] finds, searching from [start].
 * When [limit] is positive, at most [limit] ranges are produced.
 */
internal class RegexMatchSequence(
    private val input: CharSequence,
    private val start: Int,
    private val limit: Int,
    private val matcher: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchIterator()

    private inner class MatchIterator : Iterator<IntRange> {
        private var state = -1
        private var nextIndex = start.coerceIn(0, input.length)
        private var lastIndex = nextIndex
        private var count = 0
        private var match: IntRange? = null
        private fun computeNext() {
            if (nextIndex < 0) {
                state = 0
                match = null
            } else {
                // Once the limit-th range is due, or the search position has passed the end, the
                // rest of the input becomes the final range. For example, limit 2 on "a,b,c" with
                // comma matches gives 0..0, then count reaches 2 and gives 2..4.
                if (limit > 0 && ++count >= limit || nextIndex > input.length) {
                    match = lastIndex..input.lastIndex
                    nextIndex = -1
                } else {
                    val found = matcher(input, nextIndex)
                    if (found == null) {
                        match = lastIndex..input.lastIndex
                        nextIndex = -1
                    } else {
                        val (index, length) = found
                        match = lastIndex until index
                        lastIndex = index + length
                        // After an empty match the search moves one character on, so the same
                        // position is not matched forever, while lastIndex still starts the next
                        // range right at the match.
                        nextIndex = lastIndex + (if (length == 0) 1 else 0)
                    }
                }
                state = 1
            }
        }

        override fun hasNext(): Boolean {
            if (state == -1) computeNext()
            return state == 1
        }

        override fun next(): IntRange {
            if (state == -1) computeNext()
            if (state == 0) throw NoSuchElementException()
            val result = match as IntRange
            match = null
            state = -1
            return result
        }
    }
}
