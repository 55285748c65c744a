package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ScanInterface extends IInterface {
    List fetchEntries(EntryQuery query, EntryOptions options);

    List fetchEntriesWith(EntryQuery query, EntryOptions options, EntryFilter filter);

    void registerListener(ScanListener listener);

    void startScan();

    void stopScan();
}
