/* Stand-in analytics event (not served by any registry here): records nothing. */
package com.crashlytics.android.answers;

/**
 * Its inherited put methods drop their values, which the library's event keeps.
 */
public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
}
