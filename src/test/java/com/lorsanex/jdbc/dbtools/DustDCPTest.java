package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class DustDCPTest {

    @Test
    public void poolLendsTakesBackRefusesForeignAndCloses() throws Exception {
        DustDCP dcp = DustDCP.getInstance();
        assertSame(dcp, DustDCP.getInstance("h2"));
        int frees = DustDCP.getFrees();
        Connection conn = dcp.getConnection();
        assertEquals(frees - 1, DustDCP.getFrees());
        assertEquals(1, DustDCP.getUseds());
        dcp.releaseConnection(conn);
        assertEquals(frees, DustDCP.getFrees());
        assertEquals(0, DustDCP.getUseds());
        try (Connection foreign = new ConnFactory().getConnection()) {
            dcp.releaseConnection(foreign);
            fail("a connection the pool did not hand out was taken back");
        } catch (SQLException expected) {
        }
        dcp.closeAll();
        assertTrue(conn.isClosed());
        assertEquals(0, DustDCP.getFrees());
    }

    @Test
    public void olderPoolLendsAndRefusesForeign() throws Exception {
        TestDustDCP$ dcp = TestDustDCP$.getInstance();
        Connection conn = dcp.getConnection();
        assertTrue(conn.isValid(5));
        assertEquals(1, TestDustDCP$.getUseds());
        dcp.releaseConnection(conn);
        assertEquals(0, TestDustDCP$.getUseds());
        try (Connection foreign = new ConnFactory().getConnection()) {
            dcp.releaseConnection(foreign);
            fail("a connection the pool did not hand out was taken back");
        } catch (SQLException expected) {
        }
        dcp.closeAll();
    }
}
