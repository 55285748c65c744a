/*
 * Single-method callback that is handed a LinkedHashSet of operators.
 */
package unnamed;

import java.util.LinkedHashSet;

public interface SetListener {

   void onSetChanged(LinkedHashSet operators);
}
