/*
 * Checks that the default settings bundle gives an open connection that passes isValid within five
 * seconds, and that an unknown bundle name throws a RuntimeException.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

public class ConnFactoryTest {

    @Test
    public void shippedBundleGivesLiveConnection() throws Exception {
        try (Connection conn = new ConnFactory().getConnection()) {
            assertFalse(conn.isClosed());
            assertTrue(conn.isValid(5));
        }
    }

    @Test(expected = RuntimeException.class)
    public void unknownBundleFailsLoudly() {
        new ConnFactory().getConnection("no_such_settings");
    }
}
