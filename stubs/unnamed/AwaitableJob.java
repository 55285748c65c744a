/* Stands for kotlinx.coroutines' JobSupport, the owner of onAwaitInternalProcessResFunc; only its type is used. */
package unnamed;

public class AwaitableJob {
}
