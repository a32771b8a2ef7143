/*
 * Lets a question report whether it was answered correctly or wrongly.
 */
package app.quiz;

public interface QuestionCallback {
    void onCorrectAnswer();

    void onWrongAnswer();
}
