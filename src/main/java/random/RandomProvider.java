package random;

import bd.a_2;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import mb.b_2;

// a barebones Random Provider that only returns ThreadLocalRandom.
public final class RandomProvider extends a_2 {

    @Override
    public Random b() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        b_2.e(random, "ThreadLocalRandom.current()");
        return random;
    }
}
