/*
 * Deletes the person named by firstName and lastName through PersonViewHelper, then shows the
 * person list with batch=current.
 */
package servlet;

import egov.EgovException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.PersonViewHelper;

public class DeletePersonCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        String firstName = req.getParameter("firstName");
        String lastName = req.getParameter("lastName");
        PersonViewHelper helper = new PersonViewHelper();
        helper.setFirstName(firstName);
        helper.setLastName(lastName);
        helper.setOperation("delete");
        try {
            helper.performOperation();
            ret = "view.jsp?page=allPersons&batch=current";
        } catch (EgovException e) {
            // Failures put the Error updating person prefix before the exception message, the same
            // text EditPersonCommand uses.
            req.setAttribute("message", "Error updating person: " + e.getMessage());
        }
        return ret;
    }

}
