/*
 * Each operation subclass implements execute and returns the path the controller forwards to; a
 * null return means no forward.
 */
package servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Command {
    public abstract String execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException;
}
