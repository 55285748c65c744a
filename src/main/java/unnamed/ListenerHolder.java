/*
 * Pairs an owner with an active flag that starts false; no other state is kept.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {

   public final ListenerOwner owner;
   public boolean active;

   public ListenerHolder(ListenerOwner owner) {
      this.owner = owner;
      this.active = false;
      new CopyOnWriteArrayList();
   }

}
