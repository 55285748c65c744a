/*
 * Stand-ins for the bundled libraries' types that the small pieces only name: Play services'
 * scan service arguments and listener, a listener owner, a named coroutine token and a point source.
 */
package unnamed;

final class EntryQuery {
}

final class EntryOptions {
}

final class EntryFilter {
}

interface ScanListener {
}

interface ListenerOwner {
}

interface PointSource {
}

final class NamedToken {
    final String name;
    final int type;

    NamedToken(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
