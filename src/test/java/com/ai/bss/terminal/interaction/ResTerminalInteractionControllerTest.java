/*
 * Drives each job of the interaction endpoint with JSON POSTs through MockMvc against the whole
 * application and an in-memory H2 database. Each test checks the JSON envelope (success, message,
 * data, total), the rows left in the repository and the audit lines captured from console output.
 * Rows made by the helper stored go straight through the repository, bypassing the service, so
 * they get no generated code but do get a createDate on insert.
 */
package com.ai.bss.terminal.interaction;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.repository.ResTerminalInteractionRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** One test a job, through the controller on the whole application. */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:terminal")
@AutoConfigureMockMvc
public class ResTerminalInteractionControllerTest {

    /**
     * Captures everything printed during a test; the audit entries for save and cancel are
     * asserted as text in it, so these checks depend on each entry carrying its state tag and
     * operation name.
     */
    @Rule
    public OutputCapture output = new OutputCapture();
    @Autowired
    MockMvc mvc;
    @Autowired
    ResTerminalInteractionRepository repository;

    @Before
    public void clean() {
        // Rows persist between tests that share the context, so the table is wiped first; every
        // count and list size below assumes an empty start.
        repository.deleteAll();
    }

    ResultActions call(String job, String body) throws Exception {
        // Every job, the lookups included, is a POST with a JSON body to the job's own path.
        return mvc.perform(post("/dmp/resTerminalInteraction/" + job).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    ResTerminalInteractionDTO stored(String name, String status) {
        ResTerminalInteractionDTO dto = new ResTerminalInteractionDTO();
        dto.setTerminalInterName(name);
        dto.setTerminalInterStatus(status);
        // All rows made here share product P1 and spec 10, the pair that the listing test queries.
        dto.setProductId("P1");
        dto.setMessageSpecId(10L);
        return repository.save(dto);
    }

    @Test
    public void saveStoresANewInstanceAndAuditsIt() throws Exception {
        // The body sends no status, so the expected status 1 is the default that save assigns.
        call("save", "{\"terminalInterName\":\"door\",\"productId\":\"P1\",\"messageSpecId\":10}")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.terminalInterStatus").value("1"));
        ResTerminalInteractionDTO saved = repository.findAll().get(0);
        // Save fills the code with 32 lowercase hex digits; the stored helper never does.
        assertThat(saved.getTerminalInterCode()).matches("[0-9a-f]{32}");
        // With two arguments, contains needs both strings somewhere in the output, so the audit
        // entry must include the new code.
        assertThat(output.toString()).contains("[NORMAL] 保存设备联动实体", saved.getTerminalInterCode());

        // Reusing the name door fails; the failure comes back inside the envelope with success
        // false and the name message, and is audited as ERROR.
        call("save", "{\"terminalInterName\":\"door\"}")
                .andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.message").value("名称已存在"));
        assertThat(output.toString()).contains("[ERROR] 保存设备联动实体");
    }

    @Test
    public void changeStatusUpdatesTheStoredInstance() throws Exception {
        Long id = stored("door", "1").getTerminalInterId();
        // Only id and new status are sent, yet the response carries the stored name, so
        // changeStatus returns the stored row updated, not the sparse body.
        call("changeStatus", "{\"terminalInterId\":" + id + ",\"terminalInterStatus\":\"2\"}")
                .andExpect(jsonPath("$.data.terminalInterName").value("door"));
        assertThat(repository.findByTerminalInterId(id).getTerminalInterStatus()).isEqualTo("2");
    }

    @Test
    public void cancelDeletesByIdAndAuditsIt() throws Exception {
        Long id = stored("door", "1").getTerminalInterId();
        call("cancel", "{\"terminalInterId\":" + id + "}").andExpect(jsonPath("$.success").value(true));
        // A cancel by id removes the row itself, not just a flag on it.
        assertThat(repository.count()).isZero();
        assertThat(output.toString()).contains("[NORMAL] 删除单个设备联动实例");

        // A failed delete answers an error: two rows sharing the code make the lookup by code throw.
        for (String name : new String[] {"a", "b"}) {
            ResTerminalInteractionDTO dto = stored(name, "1");
            // Set after the first save, so the row already has an id and this second save updates
            // it, leaving two rows with code c1.
            dto.setTerminalInterCode("c1");
            repository.save(dto);
        }
        call("cancel", "{\"terminalInterCode\":\"c1\"}").andExpect(jsonPath("$.success").value(false));
        // Both rows survive, so the failing lookup stops the job before anything is deleted.
        assertThat(repository.count()).isEqualTo(2);
        assertThat(output.toString()).contains("[ERROR] 删除单个设备联动实例");
    }

    @Test
    public void findByProductIdAndMessageSpecIdReturnsActiveInstancesByDefault() throws Exception {
        // Status 2 is what the listing returns when the request names no status, so only this row
        // must come back.
        stored("active", "2");
        stored("inactive", "1");
        call("findByProductIdAndMessageSpecId", "{\"productId\":\"P1\",\"messageSpecId\":10}")
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].terminalInterName").value("active"));
    }

    @Test
    public void findByTerminalInterIdReturnsTheInstance() throws Exception {
        Long id = stored("door", "1").getTerminalInterId();
        call("findByTerminalInterId", "{\"terminalInterId\":" + id + "}")
                .andExpect(jsonPath("$.data.terminalInterName").value("door"));
    }

    @Test
    public void findForPageCountsPagesFromOneAndReturnsTheTotal() throws Exception {
        for (int i = 0; i < 3; i++) {
            stored("door" + i, "1");
        }
        // Request page numbers start at 1: page 2 of size 2 over three rows holds the third row
        // alone, while total still reports all three.
        call("findForPage", "{\"pageNumber\":2,\"pageSize\":2,\"businessParams\":{}}")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data", hasSize(1)));
        // An empty body lists every row, so missing paging fields fall back to a page that holds
        // all three.
        call("findForPage", "{}").andExpect(jsonPath("$.data", hasSize(3)));
    }
}
