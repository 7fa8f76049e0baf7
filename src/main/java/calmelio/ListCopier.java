package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies lists, so that later changes of the original do not show in the copy.
 */
final class ListCopier {

    private ListCopier() {
    }

    static List copyList(List list) {
        return new ArrayList(list);
    }
}
