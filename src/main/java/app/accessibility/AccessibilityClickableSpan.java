/*
 * Forwards a click on a span of text to an accessibility node. onClick puts spanId into a Bundle
 * and performs actionId on host, so the node's handler can tell which span was clicked.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * {@link ClickableSpan} which tracks ID.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {
  public final int spanId;
  public final AccessibilityNodeInfoCompat host;
  public final int actionId;

  public AccessibilityClickableSpan(int id, AccessibilityNodeInfoCompat node, int action) {
    spanId = id;
    host = node;
    actionId = action;
  }

  @Override
  public void onClick(View view) {
    final Bundle arguments = new Bundle();
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    host.performAction(actionId, arguments);
  }
}
