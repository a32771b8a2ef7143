/*
 * Immutable value for one quiz question: two GIF drawable resource ids and the 1-based number of
 * the correct choice. Equality, hashing and the string form are all built from these three fields.
 */
package app.quiz;

public final class Question {
    public final int firstChoiceGifDrawable;
    public final int secondChoiceGifDrawable;
    public final int answer;

    public Question(int firstChoiceGifDrawable, int secondChoiceGifDrawable, int answer) {
        this.firstChoiceGifDrawable = firstChoiceGifDrawable;
        this.secondChoiceGifDrawable = secondChoiceGifDrawable;
        this.answer = answer;
    }

    /**
     * Compares the same three fields that hashCode mixes, so equal questions always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Question)) {
            return false;
        }
        Question other = (Question) o;
        if (firstChoiceGifDrawable != other.firstChoiceGifDrawable) {
            return false;
        }
        if (secondChoiceGifDrawable != other.secondChoiceGifDrawable) {
            return false;
        }
        return answer == other.answer;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; e.g. fields 1, 2, 1 give (1*31+2)*31+1 = 1024. Int
        // overflow on large resource ids simply wraps.
        return (firstChoiceGifDrawable * 31 + secondChoiceGifDrawable) * 31 + answer;
    }

    @Override
    public String toString() {
        return new StringBuilder("Question(firstChoiceGifDrawable=").append(firstChoiceGifDrawable)
                .append(", secondChoiceGifDrawable=").append(secondChoiceGifDrawable)
                .append(", answer=").append(answer).append(')').toString();
    }
}
