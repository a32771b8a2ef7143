// Stand-in for the listener holder of ExoPlayer's ListenerSet (package-private in the served
// exoplayer-core 2.14.2), as app/trim/DispatchTask kind 2 reads it.
package listeners;

public final class EventListenerSet {

    public static final class ListenerHolder {
        public final Object listener;
        public final FlagSet.Builder flagsBuilder = new FlagSet.Builder();
        public boolean released;
        public boolean needsIterationFinishedEvent;

        public ListenerHolder(Object listener) {
            this.listener = listener;
        }
    }
}
