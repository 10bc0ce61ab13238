/*
 * Loads the marriage named by the four partner-name parameters through MarriageViewHelper. On
 * success it stores the loaded helper as the marriage attribute and forwards to the edit-marriage
 * page.
 */
package servlet;

import egov.EgovException;
import egov.MarriageNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.MarriageViewHelper;

public class LoadMarriageCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        MarriageViewHelper helper = new MarriageViewHelper();
        helper.setFirstPartnerFirstName(req.getParameter("firstPartnerFirstName"));
        helper.setFirstPartnerLastName(req.getParameter("firstPartnerLastName"));
        helper.setSecondPartnerFirstName(req.getParameter("secondPartnerFirstName"));
        helper.setSecondPartnerLastName(req.getParameter("secondPartnerLastName"));
        helper.setOperation("load");
        try {
            helper.performOperation();
            ret = "view.jsp?page=editMarriage";
            req.setAttribute("marriage", helper);
        } catch (MarriageNotFoundException nf) {
            req.setAttribute("message", "The requested marriage could not be found");
        } catch (EgovException e) {
            req.setAttribute("message", e.getMessage());
        }
        return ret;
    }

}
