/*
 * Checks that Utility.calculateNoOfColumns follows the screen width in dp: a 600dp screen gives 5
 * columns, and a 100dp screen still gives 1.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilityTest extends AppTestBase {

    @Test
    public void theColumnsFollowTheScreenWidthAndAreAtLeastOne() {
        RuntimeEnvironment.setQualifiers("w600dp-h800dp");
        assertEquals(5, Utility.calculateNoOfColumns(app()));
        RuntimeEnvironment.setQualifiers("w100dp-h800dp");
        assertEquals(1, Utility.calculateNoOfColumns(app()));
    }
}
