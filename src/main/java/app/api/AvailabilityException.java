/*
 * An exception that holds one result for each queried API key and builds its message from that map
 * only when getMessage is called.
 */
package app.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import u2.a0_2;

/**
 * Exception indicating that a query of the availability of certain APIs on the current device
 * indicates that those APIs are not available.
 */
public class AvailabilityException extends Exception {

    private final m.a_2<a0_2<?>, s2.b_2> map;

    public AvailabilityException(m.a_2<a0_2<?>, s2.b_2> map) {
        super();
        this.map = map;
    }

    @Override
    public String getMessage() {
        List<String> infoBlob = new ArrayList<>();
        // This stays true only if no result's t() returns true, so an empty map also gives the
        // "None of the queried APIs" wording.
        boolean allUnknowns = true;
        for (a0_2<?> api : map.keySet()) {
            s2.b_2 result = map.get(api);
            if (result.t()) {
                allUnknowns = false;
            }
            String apiName = api.a();
            String resultText = String.valueOf(result);
            // Each entry reads "name: result", and the entries are later joined with "; ".
            infoBlob.add(new StringBuilder((String.valueOf(apiName).length() + 2) + resultText.length()).append(apiName).append(": ").append(resultText).toString());
        }

        return new StringBuilder()
                .append(allUnknowns ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ")
                .append(TextUtils.join("; ", infoBlob))
                .toString();
    }
}
