package threadcontext

/**
 * A marker value told apart by identity (kotlinx.coroutines keeps its own internal).
 */
class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
