package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

// a barebones Random Provider that only returns ThreadLocalRandom.
public final class RandomProvider extends kotlin.random.Random {

    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of a random int; 0 bits gives 0.
        return getImpl().nextInt() >>> (32 - bitCount) & (-bitCount >> 31);
    }

    public Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
