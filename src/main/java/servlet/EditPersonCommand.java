/*
 * Updates a person named by firstName and lastName with the address and sex parameters through
 * PersonViewHelper. Success shows the person list with batch=current; failure keeps error.jsp with
 * a prefixed message.
 */
package servlet;

import egov.EgovException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.PersonViewHelper;

public class EditPersonCommand extends Command {

    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        String firstName = req.getParameter("firstName");
        String lastName = req.getParameter("lastName");
        PersonViewHelper helper = new PersonViewHelper();
        helper.setFirstName(firstName);
        helper.setLastName(lastName);
        helper.setOperation("update");
        helper.setAddress(req.getParameter("address"));
        String malePar = req.getParameter("sex");
        // Only the exact value Male sets male; any other value, including male in lower case, sets
        // false. The sex parameter must be present, since equals is called on it.
        boolean male = malePar.equals("Male");
        helper.setMale(male);
        try {
            helper.performOperation();
            ret = "view.jsp?page=allPersons&batch=current";
        } catch (EgovException e){
            req.setAttribute("message", "Error updating person: " + e.getMessage());
        }
        return ret;
    }

}
