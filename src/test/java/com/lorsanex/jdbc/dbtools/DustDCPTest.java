/*
 * Exercises two connection pools, DustDCP and TestDustDCP$, on the h2 configuration. Lending and
 * taking back a connection moves it between the pools' static free and used counts, and a
 * connection opened directly by ConnFactory is refused with SQLException. closeAll closes lent
 * connections as well. A shared helper fills either pool to its maximum of 50 and checks that the
 * next borrower blocks until a release, then receives the very connection that was released.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import org.junit.Test;

public class DustDCPTest {

    @Test
    public void poolLendsTakesBackRefusesForeignAndCloses() throws Exception {
        DustDCP dcp = DustDCP.getInstance();
        // The no-argument getInstance and getInstance("h2") must yield one shared instance.
        assertSame(dcp, DustDCP.getInstance("h2"));
        int frees = DustDCP.getFrees();
        Connection conn = dcp.getConnection();
        // Each loan moves one connection from free to used, so frees drops by one and useds goes
        // from 0 to 1.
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
        // closeAll also closes the connection lent earlier and leaves no free connections.
        dcp.closeAll();
        assertTrue(conn.isClosed());
        assertEquals(0, DustDCP.getFrees());
    }

    /** A pool at its maximum makes the next borrower wait for a release instead of failing. */
    @Test
    public void fullPoolsWaitForRelease() throws Exception {
        DustDCP dcp = DustDCP.getInstance();
        fullPoolWaits(dcp::getConnection, dcp::releaseConnection, DustDCP::getFrees, dcp::getNumCons, dcp.getMaxCons());
        TestDustDCP$ older = TestDustDCP$.getInstance();
        fullPoolWaits(older::getConnection, older::releaseConnection, TestDustDCP$::getFrees, older::getNumCons,
                older.getMaxCons());
    }

    /**
     * Lets the release methods of both pools be passed as one functional type that may throw
     * SQLException.
     */
    private interface Release {
        Connection release(Connection conn) throws SQLException;
    }

    private static void fullPoolWaits(Callable<Connection> borrow, Release release, IntSupplier frees,
            IntSupplier numCons, int maxCons) throws Exception {
        assertEquals(50, maxCons);
        List<Connection> taken = new ArrayList<>();
        while (frees.getAsInt() > 0 || numCons.getAsInt() < maxCons) taken.add(borrow.call());
        FutureTask<Connection> next = new FutureTask<>(borrow);
        new Thread(next).start();
        Thread.sleep(300);
        // After 300 ms the borrower on its own thread must still be waiting.
        assertFalse(next.isDone());
        release.release(taken.get(0));
        // The waiting borrower receives the same connection object, and numCons staying at 50
        // shows no new connection was opened.
        assertSame(taken.get(0), next.get(10, TimeUnit.SECONDS));
        assertEquals(maxCons, numCons.getAsInt());
        for (Connection conn : taken) release.release(conn);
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
