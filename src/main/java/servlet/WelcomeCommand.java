/*
 * Returns a fixed forward path that has view.jsp render its index page, without reading the
 * request.
 */
package servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WelcomeCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        return "view.jsp?page=index";
    }
}
